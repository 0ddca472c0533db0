/*
 * Declares an empty class with no fields or methods.
 */
package hr.talronor.warehouse.contents;

public class ArtikliContent {
}
