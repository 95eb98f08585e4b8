/*
 * A node identified by a name.
 */
package model;

import core.Node;

public abstract interface NamedEntity
  extends Node
{
  public abstract String getName();
}
