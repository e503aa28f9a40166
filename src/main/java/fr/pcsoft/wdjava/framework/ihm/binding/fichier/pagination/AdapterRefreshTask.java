/*
 * Runnable that marks the paginated binding's adapter as refreshed and then has the control's
 * ArrayAdapter redraw its rows through notifyDataSetChanged.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier.pagination;

import android.widget.ArrayAdapter;

import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.zr.RepeatedZoneModel;

class AdapterRefreshTask implements Runnable {

  final AdapterPaginatedBinding outer;

  AdapterRefreshTask(AdapterPaginatedBinding outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    // Set before the notify call, so the flag is already true even if the cast or
    // notifyDataSetChanged throws.
    this.outer.adapterRefreshed = true;
    if (!(this.outer.model instanceof WDZoneRepetee))
      ((ArrayAdapter<?>)this.outer.model.getModeleDonnees()).notifyDataSetChanged();
    else
      ((ArrayAdapter<?>)((RepeatedZoneModel)this.outer.model
          .getModeleDonnees()).getAdapter()).notifyDataSetChanged();
  }
}
