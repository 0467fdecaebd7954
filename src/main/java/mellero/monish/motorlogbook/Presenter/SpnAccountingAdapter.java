/*
 * Feeds a spinner with accounting records and shows each record's financial period text. It keeps
 * its own reference to the given list and answers count, item and row lookups from that list, so
 * items added through add show up once the list is redrawn.
 */
package mellero.monish.motorlogbook.Presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mellero.monish.motorlogbook.Model.AccountingResponse;

public class SpnAccountingAdapter extends ArrayAdapter<AccountingResponse> {

    private Context context;
    private List<AccountingResponse> objects;


    public SpnAccountingAdapter(Context context, int textViewResourceId,List<AccountingResponse> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    /**
     * Appends straight to the shared list without calling notifyDataSetChanged, so the caller must
     * trigger a redraw.
     */
    public void add(AccountingResponse accountingResponse) {
        objects.add(accountingResponse);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public AccountingResponse getItem(int i)
    {
        return objects.get(i);
    }


    @Override
    public long getItemId(int i)
    {
        // The id is simply the position.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // A plain TextView is built on every call and the recycled view is ignored. The closed
        // spinner and its drop-down rows therefore look the same.
        TextView txtype = new TextView(context);
        txtype.setText(objects.get(i).getFinPeriod());

        return txtype;
    }
    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup)
    {
        TextView txtype = new TextView(context);
        txtype.setText(objects.get(i).getFinPeriod());
        return txtype;
    }

}
