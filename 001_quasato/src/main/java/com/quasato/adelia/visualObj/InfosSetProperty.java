/*
 * Holds one package-private flag, m_declencherChgtValeur, with no behaviour.
 */
package com.quasato.adelia.visualObj;

final class InfosSetProperty {

  boolean m_declencherChgtValeur;
}
