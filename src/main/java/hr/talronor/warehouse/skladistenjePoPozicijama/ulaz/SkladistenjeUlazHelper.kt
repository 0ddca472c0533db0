/*
 * Maps a document type code to its one-letter kind and throws IllegalArgumentException for any
 * other code than the three handled.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz

object SkladistenjeUlazHelper {
    fun getSkladistenjeUlazVrstaDoc(tipDokumenta: Int) = when(tipDokumenta) {
        TIP_DOK_POVRAT_KUPCA -> "R"
        TIP_DOK_LOK_SKLAD -> "S"
        TIP_DOK_NARUDZBA -> "O"
        else -> throw IllegalArgumentException("Unknown filterIZVOR")
    }

}
