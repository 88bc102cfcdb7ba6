package cn.selvolix.customlib.support.printer.utils;

/**
 * ESC/POS commands for receipt printers.
 */
public class DataForSendToPrinter {

    /**
     * ESC @: clears the print buffer and resets the printer to its power-on settings.
     */
    public static byte[] initializePrinter() {
        // Sent first, it keeps settings left by an earlier job off this receipt.
        return new byte[]{0x1B, 0x40};
    }

    /**
     * LF: prints the buffer and feeds one line.
     */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }
}
