/*
 * Holds one e-account row's three TextViews, cached as the row tag by EaccInfoAdapter.
 */
package brameza.schoolcard.activity;

import android.widget.TextView;

public final class EaccInfoViewHolder
{
  public TextView typeView;
  public TextView nameView;
  public TextView amountView;
}
