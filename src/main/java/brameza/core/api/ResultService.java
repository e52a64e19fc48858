package brameza.core.api;

import brameza.core.domain.ComResult;

public interface ResultService {

    /**
     * Every method wraps its outcome in a ComResult.
     */
    ComResult listAll();
    ComResult save(String cardNum, String cardType,String result, String createTime, String expireTime);
    ComResult getById(String resultID);
    ComResult updateEnabled(String sow, boolean enable);
}
