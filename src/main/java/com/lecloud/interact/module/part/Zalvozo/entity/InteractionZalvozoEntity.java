/*
 * A subclass of InteractiveInfosEntity that adds no fields or methods of its own.
 */
package com.lecloud.interact.module.part.Zalvozo.entity;

import com.lecloud.interact.entity.InteractiveInfosEntity;

public class InteractionZalvozoEntity extends InteractiveInfosEntity {

}
