/*
 * Base for protocol messages that wrap a PkiMessageInfo. createMessage picks a concrete subclass
 * by numeric type, and each subclass turns the wrapped info into a PkiMessage through parse.
 */
package cert.request;

import messagetypes.ConfirmMessage;
import messagetypes.GeneralMessage;
import messagetypes.InitRequestMessage;
import messagetypes.KeyRecoveryRequestMessage;
import messagetypes.KeyUpdateRequestMessage;
import messagetypes.RevocationRequestMessage;

import java.util.Map;

import pkimessages.PkiMessage;

import pki.cmp.PkiMessageInfo;
import pki.cmp.PkiException;

public abstract class ProtocolMessage2
{
    public PkiMessageInfo message;


    public  ProtocolMessage2(PkiMessageInfo message){
        this.message=message;
    }

    /**
     * Maps 0, 7, 9, 11, 19 and 21 to init, key update, key recovery, revocation, confirm and
     * general messages; any other code throws IllegalArgumentException.
     */
    public static synchronized ProtocolMessage2 createMessage(int type,
                                                            PkiMessageInfo private_key)
    {
        switch (type)
        {
            case 0:
                return new InitRequestMessage(private_key);
            case 7:
                return new KeyUpdateRequestMessage(private_key);
            case 9:
                return new KeyRecoveryRequestMessage(private_key);
            case 11:
                return new RevocationRequestMessage(private_key);
            case 19:
               return  new ConfirmMessage(private_key);
            case 21:
                return new GeneralMessage(private_key);
        }

        throw new IllegalArgumentException("Illegal Message Type ,TYPE=" + type);
    }

    /**
     * Passes a null map, so any parse override reached this way must accept null.
     */
    public PkiMessage parseDefault() throws PkiException {

        return parse(null);
    }

     public abstract PkiMessage parse(Map map) throws PkiException ;


}
