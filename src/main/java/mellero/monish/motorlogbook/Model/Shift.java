package mellero.monish.motorlogbook.Model;

/**
 * A work shift, as ShiftAdapter suggests it.
 */
public class Shift {
    private String ShiftName;

    public String getShiftName() {
        return ShiftName;
    }
}
