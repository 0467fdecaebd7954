package mellero.monish.motorlogbook.util;

/**
 * An item of the vehicle grids' unused album lists; the grids show the server's vehicles instead.
 */
public class Album {
}
