/*
 * Paginated binding for controls that may be repeated zones; it leaves every load and cache hook
 * empty and reads the first visible row straight from the control. For repeated zones, records are
 * added from the cell values of the file link rather than from a displayed string. applyCommand
 * dispatches on command names from the keys table: it reruns init code, refreshes, or re-executes
 * a query source, and then selects the first row. After a refresh that shrinks the record count,
 * the selection is reordered to match.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier.pagination;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hyperfile.HFQuery;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileBindingControl;
import fr.pcsoft.wdjava.framework.ihm.CellBindingControl;
import fr.pcsoft.wdjava.framework.ihm.dragdrop.SelectionModel;
import fr.pcsoft.wdjava.framework.ihm.FieldControl;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public abstract class RepeatedZonePaginatedBinding extends PaginatedBinding {

    public RepeatedZonePaginatedBinding(FileBindingControl model) {
        super(model);
    }


    /**
     * The load, cache and content hooks do nothing here, so refreshContent and initRemplissage do
     * no extra paging work for this binding.
     */
    @Override
    protected void onInitialized() {}

    @Override
    protected void onLoadData() {}

    @Override
    protected void onClearCache() {}

    @Override
    protected void onContentChanged() {}

    @Override
    protected void addRecord(int index, int count) {
        // A repeated zone receives the cell values of the current record as an array, together
        // with the memorized item as its order value (null when none is bound).
        if (((FieldControl) model).isZoneRepetee()) {
            WDObjet[] v = ((CellBindingControl) model).getValeurCelluleLiaisonFichier();
            WDObjet wOrdre = null;
            if (memorizedItem != null)
                wOrdre = memorizedItem.getValeur();
            model.ajouterEnreg(v, wOrdre, index, count);
        } else {
            super.addRecord(index, count);
        }
    }

    @Override
    public void refreshContent() {
        int count = getRecordCount();
        super.refreshContent();
        int count2 = getRecordCount();
        // When records were dropped, the selection model is reordered over the range from
        // count-count2-1 to count-1. For example, going from 10 to 7 records calls
        // reorderSelection(2, 9).
        if (count > count2 && count2 >= 0) {
            SelectionModel sm = model.getModeleSelection();
            sm.reorderSelection(count - count2 - 1, count - 1);
        }
    }

    @Override
    public void setFirstVisible(int index, boolean force) {
        model.setPremierEnregVisible(index);
    }

    @Override
    public void applyCommand(String cmd) {
        boolean hasOperation = true;
        // The command from keys[1] runs the control's init code, then refills from index 0.
        if (cmd.equalsIgnoreCase(keys[1])) {
            model.execCodeInit();
            majContenu(0);
        } else if (cmd.equalsIgnoreCase("")) {
            // A query source that needs refreshing is re-executed by recursing with the keys[0]
            // command; the recursive call then handles the selection.
            if (source != null && source.isRequete() && ((HFQuery) source).needsRefresh()) {
                applyCommand(keys[0]);
                return;
            }
            majContenu(0);
        } else if (cmd.equalsIgnoreCase(keys[0])) {
            // For a source that is not a query, the command falls back to the empty-command path.
            if (!source.isRequete()) {
                applyCommand("");
                return;
            }
            stopperParcours();
            // When the query fails to execute, an HF error is raised, and hasOperation is cleared
            // so the first row is not selected.
            if (!((HFQuery) source).execute("", 0, null,
                    true)) {
                WDErreurManager.throwError(WDAPIHF.hErreurInfo(1070).getString(),
                        WDAPIHF.hErreurInfo(1089).getString());
                hasOperation = false;
            } else {
                majContenu(0);
            }
        } else if (cmd.equalsIgnoreCase("")) {
            hasOperation = false;
            majContenu(getFirstVisibleIndex());
        } else if (cmd.equalsIgnoreCase("")) {
            hasOperation = false;
            refreshContent();
            computeCount(true, true);
        } else {
            // Any unrecognised command is reported with the keys[2] message formatted with the
            // command text.
            WDErreurManager.throwMessage(WDMSG.formatMessage2(keys[2], cmd));
            hasOperation = false;
        }

        // After a command that reloaded content, the first row is selected. The pcode 33 event
        // fires only when the selection mode is not 99 and row 0 actually ended up selected.
        if (hasOperation && getRecordCount() > 0) {
            model.getModeleSelection().selectRange(0, 0);
            if ((model.getModeleSelection().getSelectionMode() != 99) &&
                    (model.getModeleSelection().isSelected(0)))
                ((FieldControl) model).appelPCode(33);
        }
    }

    @Override
    public int getNbEnregTotal(boolean countRecords) {
        return getTotalRecordCount();
    }

    @Override
    public int getPageCount() {
        // One more than the number of visible lines.
        return model.getNbMaxLigneVisible() + 1;
    }

    @Override
    protected boolean hasMoreRecords() {
        // True when the last index of the page reaches or passes the record count. For example,
        // first visible 5, page end 10 and 14 records give 5+10-1 = 14 >= 14, so the result is
        // true.
        return this.getFirstVisibleIndex() + this.getPageEndIndex(false) - 1 >= this.getRecordCount();
    }

    @Override
    public int getFirstVisibleIndex() {
        return this.model.getPremierEnregVisible();
    }


    /**
     * Built once when the class loads. keys[0] and keys[1] are command names matched
     * case-insensitively in applyCommand, and keys[2] is a message format.
     */
    private static final String[] keys = {
            mixChars(splitChars("")),
            mixChars(splitChars("")),
            mixChars(splitChars(""))
    };

    // Decodes an encoded string by XOR-ing each char with a rotating five-value key
    private static String mixChars(final char[] chars) {
        for (int i = 0, len = chars.length; len > i; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);

        }
        // Interned, so each resulting key is a shared canonical String instance.
        return new String(chars).intern();
    }

    /**
     * Copies the text into a char array. A one-char string also has that char XOR-ed with 32
     * before mixChars applies its key.
     */
    private static char[] splitChars(final String s) {
        char[] result = s.toCharArray();
        if (result.length == 1) {
            result[0] = (char) (result[0] ^ 32);
        }
        return result;
    }
}
