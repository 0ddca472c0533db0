/*
 * Orders StavkaSpremnik entries by Kolicina, largest first.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.klase.StavkaSpremnik

val kolicinaSilazniComparator: Comparator<StavkaSpremnik> = compareByDescending { it.Kolicina }
