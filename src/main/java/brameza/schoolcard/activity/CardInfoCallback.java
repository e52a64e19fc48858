/*
 * Callback that receives a loaded CardInfo so that an implementation can show one of its values in
 * a view.
 */
package brameza.schoolcard.activity;

import brameza.core.domain.CardInfo;

public interface CardInfoCallback {

	public void onCardInfo(CardInfo cardInfo);

}
