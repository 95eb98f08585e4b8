/*
 * Combines Entity and ModelRecord without adding members.
 */
package model;

import core.Entity;

public abstract interface ExtendedModel
  extends Entity, ModelRecord
{}
