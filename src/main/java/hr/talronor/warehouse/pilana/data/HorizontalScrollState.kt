/*
 * Holds one horizontal scroll offset, shared so separate rows can scroll together.
 */
package hr.talronor.warehouse.pilana.data

data class HorizontalScrollState(
    val scrollX: Int = 0
)
