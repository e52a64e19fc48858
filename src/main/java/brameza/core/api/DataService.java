/*
 * Declares the data calls as an interface, with no implementation in view. Listing calls such as
 * getNFixCardList, getCardNoticeList and getContents take a page index with a page size and return
 * a plain String. Most calls that take a token, such as getEaccInfo, setCardLost and bankTransfer,
 * return a ComResult.
 */
package brameza.core.api;

import brameza.core.domain.ComResult;

public interface DataService {

    String getCardType();

    String getNFixCardList(int pageIndex, int pageSize);

    String getCardNoticeList(String lmid, int pageIndex, int pageSize);

    String getContents(String dataUrl, String typeCode, int pageIndex, int pageSize);

    ComResult getEaccInfo(String token);

    ComResult setCardLost(String token, String password);

    /**
     * Takes the page index; a page holds 10 records.
     */
    ComResult getCurrentTrjn(String token, String trancode, int pageIndex);

    ComResult setCardUnLost(String token, String account, String password);

    ComResult getHistoryTrjn(String token, String startDate, String endDate, String trancode, int pageIndex);

    ComResult bankTransfer(String token, String toaccount, String password, String amount, String bankno,
            String bankpass);

    String getChildType(String dataUrl);

    String getAllSubsidyTrjn(String token, int pageIndex, int pageSize);

    ComResult getConsumeTypes();

}
