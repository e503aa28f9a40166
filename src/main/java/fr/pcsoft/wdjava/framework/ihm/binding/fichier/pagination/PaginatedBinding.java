/*
 * Base for file bindings that fill a list-like control from a data source page by page. It holds
 * the control as model and turns the source's current record into control elements through
 * addRecord and createElement. Subclasses supply querying, counting, paging and selection through
 * the abstract methods. They also receive hook calls: onContentChanged after refreshContent and
 * onTextEdited, and onLoadData after initRemplissage when a source is set. Control indexes are
 * mapped to file positions with getPositionHFEnreg, which selectRecord and applyValue use to move
 * the source with goToRecord.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier.pagination;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.Entity;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileBinding;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileBindingControl;
import fr.pcsoft.wdjava.framework.ihm.ListControl;

public abstract class PaginatedBinding extends FileBinding {
    protected static final int MAX_BATCH_SIZE = 100;
    protected static final int DEFAULT_STEP = 1;
    /**
     * The control this binding fills; release sets it to null, after which methods that use it
     * fail.
     */
    protected FileBindingControl model = null;
    /**
     * Written only through the final setInitialized, so the "initialized" state is stored under
     * this name.
     */
    protected boolean autoPositioning = false;

    public PaginatedBinding(FileBindingControl model) {
        this.model = model;
    }

    protected abstract void onClearCache();

    protected abstract void onContentChanged();

    protected abstract void onInitialized();

    /**
     * Removes up to count displayed elements one at a time from the front or the back, and returns
     * how many were removed. This can be fewer than count if the control empties first, and is
     * zero for a count of zero or less.
     */
    public int removeRecords(int count, boolean fromStart) {
        int deleted = 0;
        // Removals are flagged as programmatic selection changes, and the previous flag is
        // restored in the finally block even if a removal throws.
        boolean initialState = model.isSelectionParProgrammation();
        model.setSelectionParProgrammation(true);
        try {
            for (int i = 0; i < count && model.getNbEnregAffiche() > 0; i++) {
                // The index is recomputed on each pass because every removal shifts or shortens
                // the list.
                int index = fromStart ? 0 : model.getNbEnregAffiche() - 1;
                int pos = model.getPositionHFEnreg(index);
                // A negative position means the element has no file record behind it, so there is
                // nothing to release.
                if (pos >= 0) {
                    releasePosition(pos);
                }
                model.supprimerEnreg(index);
                deleted++;
            }
        } finally {
            model.setSelectionParProgrammation(initialState);
        }
        return deleted;
    }

    public abstract int queryRecords(Entity entity, String filter, boolean descending, int count);

    @Override
    public void release() {
        super.release();
        model = null;
    }

    /**
     * Reads the displayed, memorized and additional items from the source's current record, so the
     * source must already be positioned on the record to add. The memorized value is null when no
     * memorized item is bound.
     */
    protected void addRecord(int index, int count) {
        String displayed = displayedItem.getString();
        String memorized = null;
        if (memorizedItem != null)
            memorized = memorizedItem.getString();
        if (additionalItem != null) {
            WDObjet additional = additionalItem.getValeur();
            model.ajouterEnreg(displayed, memorized, additional, index, count);
        } else {
            model.ajouterEnreg(displayed, memorized, index, count);
        }
    }

    public void selectRecord(int index, int count, boolean isRecord) {
        // The source follows the selection only when the control asks for positioning in the file.
        // Elements without a file position (negative) leave the source where it is.
        if (model.isPositionnementDansFichierEnSelection()) {
            int fichierPosition = model.getPositionHFEnreg(index);
            if (fichierPosition >= 0)
                source.goToRecord(fichierPosition, 2);
        }
    }

    public abstract void setSelectionState(int index, boolean selected, boolean notify);

    protected abstract void refreshView(boolean reset, boolean notify);


    public abstract boolean acceptValue(WDObjet value);

    @Override
    public boolean applyValue(String value) {
        boolean result = super.applyValue(value);
        if (result) {
            // When the control runs its init code, every displayed element with a file position
            // gets its memorized value reloaded. The source is moved onto each record in turn, so
            // it ends on the last one visited.
            if (model.isExecCodeInit() && memorizedItem != null)
                for (int i = 0; i < model.getNbEnregAffiche(); i++) {
                    int fichierPosition = model.getPositionHFEnreg(i);
                    if (fichierPosition != -1) {
                        source.goToRecord(fichierPosition, 2);
                        model.setValeurMemoriseeElement(i, memorizedItem.getValeur());
                    }
                }
        }
        return result;
    }

    /**
     * The page end is capped by the record count. With a page count of 3, 4 visible columns and 10
     * records, the remainder is 10 % 4 = 2. With empty true that gives (3-1)*4+2 = 10, and with
     * empty false it gives 3*4 = 12, which is capped to 10.
     */
    public int getPageEndIndex(boolean empty) {
        int endIndex = empty ? (getPageCount() - 1) * model.getNbMaxColonneVisible() + getRemainderColumns() :
                getPageCount() * model.getNbMaxColonneVisible();
        return Math.min(endIndex, getRecordCount());
    }

    public abstract int computeCount(boolean refresh, boolean notify);

    @Override
    public void refreshContent() {
        super.refreshContent();
        onContentChanged();
    }

    public abstract void setFirstVisible(int index, boolean force);

    public boolean isRecordVisible(int index) {

        int position = this.getFirstVisibleIndex();
        // The record is visible when its index falls in the window starting at the first visible
        // index whose length is getPageEndIndex(hasMoreRecords()).
        if (index >= position && index < position + this.getPageEndIndex(this.hasMoreRecords()))
            return true;

        return false;
    }

    public abstract Object getRecordAt(int index);

    public final void setInitialized(boolean initialized) {
        this.autoPositioning = initialized;
    }

    @Override
    public boolean setValue(String value) throws WDException {
        boolean result = super.setValue(value);
        if (result)
            model.initLiaisonFichier();
        return result;
    }

    /**
     * Like addRecord, but builds the element without inserting it. The displayed text comes from
     * getDisplayedText rather than directly from the displayed item.
     */
    protected Object createElement(int index) {
        String displayed = getDisplayedText();
        String memorized = null;
        if (memorizedItem != null)
            memorized = memorizedItem.getString();
        return additionalItem != null ? model.creerElement(displayed, memorized, additionalItem.getValeur(), index) :
                model.creerElement(displayed, memorized, index);
    }

    @Override
    public boolean onTextEdited(String text) {
        boolean result = super.onTextEdited(text);
        onContentChanged();
        return result;
    }


    public abstract void applyCommand(String command);

    @Override
    public void initRemplissage() throws WDException {
        super.initRemplissage();
        // The file link and data load are started only when a source is bound.
        if (source != null) {
            model.initLiaisonFichier();
            onLoadData();
        }
    }

    protected int getFirstPosition() {
        return model.getPositionHFEnreg(0);
    }

    public abstract int getPageCount();

    protected abstract boolean hasMoreRecords();

    /**
     * On an empty control this asks for index -1.
     */
    protected int getLastPosition() {
        return model.getPositionHFEnreg(model.getNbEnregAffiche() - 1);
    }

    /**
     * The control's current index is treated as 1-based. Outside value adjustment with a column
     * definition, the result is the memorized value of element currentIndex-1, or an empty
     * WDChaine. Otherwise it is the index itself as a WDEntier, or -1 when there is no current
     * element (index 0 or less).
     */
    public WDObjet getCurrentValue() {
        int currentIndex = ((ListControl) model).getIndiceElementCourant();
        boolean adjusting = ((ListControl) model).isValeurEnAjustement();
        if (!adjusting) {
            ColumnDef cellule = getColumnDef();
            if (cellule != null) {
                if (currentIndex > 0) {
                    WDObjet elem = (WDObjet) getRecordAt(currentIndex - 1);
                    if (elem != null)
                        return elem.getValeurMemorisee();
                }

                return new WDChaine();
            }
        }

        WDEntier entier;
        if (currentIndex > 0) {
            entier = new WDEntier(currentIndex);
        } else {
            entier = new WDEntier(-1);
        }

        return entier;
    }

    protected abstract void onLoadData();

    public abstract int getFirstVisibleIndex();

    /**
     * Gives the number of columns on the last partial page, or a full page's worth when the
     * records divide evenly. For example, 10 records and 4 columns give 2, and 8 records and 4
     * columns give 4. A column count of zero throws ArithmeticException from the modulo.
     */
    protected int getRemainderColumns() {
        int remainderColumns = model.getNbMaxColonneVisible();
        int currentPageColumns = getRecordCount() % model.getNbMaxColonneVisible();
        return currentPageColumns != 0 ? currentPageColumns : remainderColumns;
    }
}
