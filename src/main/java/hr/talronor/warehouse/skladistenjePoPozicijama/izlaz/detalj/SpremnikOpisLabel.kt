/*
 * Private to this file; labels a container as its Opis followed by its Kolicina in parentheses.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.klase.StavkaSpremnik

private val spremnikOpisLabel: (StavkaSpremnik) -> CharSequence = { "${it.Opis} (${it.Kolicina})" }
