package pki;

import android.os.Bundle;

public class PkiResult {

    /** The result. */
    public final int result;

    /** The rcode. */
    public final int rcode;

    /** The rmsg. */
    public final String rmsg;

    /**
     * Sets the values
     *
     * @param result the result
     * @param rcode the rcode
     * @param rmsg the rmsg
     */
    public PkiResult(int result, int rcode, String rmsg){
        this.result = result;
        this.rcode = rcode;
        this.rmsg = rmsg;
    }


    /**
     * Create PkiResult instance from the bundle value
     *
     * @param bundle the bundle
     * @return the result info
     */
    public static PkiResult fromBundle(Bundle bundle){
        // The defaults 2 and 90000000 apply both to a null bundle and to keys the bundle lacks.
        int result = 2;
        int rcode = 90000000;
        String rmsg;
        if (bundle != null){
            result = bundle.getInt("result", 2);
            rcode = bundle.getInt("rcode", 90000000);
            // A non-null bundle without "rmsg" yields a null message.
            rmsg = bundle.getString("rmsg", null);
        }else{
            rmsg = "The returned value from SCPM is not correct(null or empty).";
        }
        return new PkiResult(result, rcode, rmsg);
    }


    /**
     * Create PkiResult instance from the Exception
     * @param e the exception
     * @return the result info
     */
    public static PkiResult fromException(Throwable e){
        int result = 2;
        int rcode = 90000000;
        String rmsg;
        // e must not be null. For the message "boom" this gives "There is an exception, please
        // check  { boom}".
        rmsg = "There is an exception, please check  { " + e.getMessage() + "}";
        return new PkiResult(result, rcode, rmsg);
    }
}
