/*
 * Runnable that makes the binding's control redraw its rows by calling notifyDataSetChanged on its
 * ArrayAdapter, taking the adapter from the repeated-zone model when the control is a
 * WDZoneRepetee.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier.pagination;

import android.widget.ArrayAdapter;

import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.zr.RepeatedZoneModel;

class AdapterNotifyTask implements Runnable {

    final AdapterPaginatedBinding outer;

    AdapterNotifyTask(AdapterPaginatedBinding outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (!(outer.model instanceof WDZoneRepetee))
            ((ArrayAdapter<?>) outer.model.getModeleDonnees()).notifyDataSetChanged();
        else
            ((ArrayAdapter<?>) ((RepeatedZoneModel) outer.model
                    .getModeleDonnees()).getAdapter()).notifyDataSetChanged();
    }
}
