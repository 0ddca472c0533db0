/*
 * Private to this file; turns an integer into quoted text, e.g. 3 becomes '3'.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

private val obiljezjaIndexFormatter: (Int) -> CharSequence = { "'$it'" }
