/*
 * Orders StavkaSpremnik entries by Opis in ascending natural order.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.klase.StavkaSpremnik

val opisUzlazniComparator: Comparator<StavkaSpremnik> = compareBy { it.Opis }
