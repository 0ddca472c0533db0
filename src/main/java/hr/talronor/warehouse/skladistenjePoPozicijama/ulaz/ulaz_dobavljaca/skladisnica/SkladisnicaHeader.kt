/*
 * Immutable value holding netisBroj, datum and status as plain strings.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

data class SkladisnicaHeader(val netisBroj: String, val datum: String, val status: String)
