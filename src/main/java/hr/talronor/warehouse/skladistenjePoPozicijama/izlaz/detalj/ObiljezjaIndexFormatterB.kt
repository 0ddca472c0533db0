/*
 * Private to this file; quotes an integer the same way, e.g. 7 becomes '7'.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

private val sppObiljezjaIndexFormatter: (Int) -> CharSequence = { "'$it'" }
