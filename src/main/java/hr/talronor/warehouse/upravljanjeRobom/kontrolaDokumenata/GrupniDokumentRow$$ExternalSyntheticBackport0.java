/*
 * An empty final class with no fields or methods of its own.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata;

public final class GrupniDokumentRow$$ExternalSyntheticBackport0 {
}
