/*
 * A node that can supply a Config.
 */
package config;

import configdata.Config;

import core.Node;

public abstract interface ConfigSource
  extends Node
{
  public abstract Config getConfig();
}
