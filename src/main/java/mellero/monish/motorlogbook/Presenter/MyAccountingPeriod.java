/*
 * Declares an empty class with no fields or methods.
 */
package mellero.monish.motorlogbook.Presenter;

public class MyAccountingPeriod {
}
