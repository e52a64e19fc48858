/*
 * Writes the standing name from the CardInfo argument into the activity's standing text view. A
 * null argument throws.
 */
package brameza.schoolcard.activity;

import brameza.core.domain.CardInfo;

final class StandingNameCallback implements CardInfoCallback {

	final BasicInfoActivity activity;

	StandingNameCallback(BasicInfoActivity basicInfoActivity) {
		this.activity = basicInfoActivity;

	}

	@Override
	public void onCardInfo(CardInfo cardInfo) {
		activity.standingText.setText(cardInfo.getStandingname());
	}

}
