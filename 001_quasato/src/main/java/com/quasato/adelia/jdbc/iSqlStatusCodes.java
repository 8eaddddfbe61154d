/*
 * Callback through which an implementer receives an SQL code and SQL state.
 */
package com.quasato.adelia.jdbc;

public interface iSqlStatusCodes {
  void setSqlStatusCodes(int SqlCode, String SqlState);
}
