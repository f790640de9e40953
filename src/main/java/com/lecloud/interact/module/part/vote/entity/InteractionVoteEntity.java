/*
 * Adds no members and gives the vote module its own subtype of InteractiveInfosEntity.
 */
package com.lecloud.interact.module.part.vote.entity;

import com.lecloud.interact.entity.InteractiveInfosEntity;

public class InteractionVoteEntity extends InteractiveInfosEntity{

}
