/*
 * A record that is both Element and Container and exposes its settings, schema, index and kind.
 */
package model;

import core.Container;
import core.Element;

import schema.Index;
import schema.Schema;
import settings.Settings;

public abstract interface ModelRecord
  extends Element, Container
{
  public abstract Settings getSettings();
  
  public abstract Schema getSchema();
  
  public abstract Index getIndex();
  
  public abstract NamedEntity getKind();
}
