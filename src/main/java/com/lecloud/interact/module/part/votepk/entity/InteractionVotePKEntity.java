/*
 * Extends InteractiveInfosEntity and adds no members of its own.
 */
package com.lecloud.interact.module.part.votepk.entity;

import com.lecloud.interact.entity.InteractiveInfosEntity;

public class InteractionVotePKEntity extends InteractiveInfosEntity {
}
