/*
 * Declares four account operations that each return a ComResult; getUserInfo and setCanSendSms
 * take a session string.
 */
package brameza.core.api;

import brameza.core.domain.ComResult;

public interface AccountService {

    ComResult getSignTypes();
    ComResult signIn(String account, String pass,String signType, String cardImsi, String phone);
    ComResult getUserInfo(String session);
    ComResult setCanSendSms(String session, boolean canSend);
}
