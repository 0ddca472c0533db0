package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz

/**
 * Document type codes. Only 11, 18 and 19 have a letter in getSkladistenjeUlazVrstaDoc.
 */
const val TIP_DOK_NARUDZBA = 11
const val TIP_DOK_POVRAT_KUPCA = 19 // -> skladiste R
const val TIP_DOK_LOK_SKLAD = 18 // -> skladiste S
const val TIP_DOK_SKL_IZ_NARUZDBE = 17
const val TIP_DOK_SKL_IZ_POVRATA = 20
