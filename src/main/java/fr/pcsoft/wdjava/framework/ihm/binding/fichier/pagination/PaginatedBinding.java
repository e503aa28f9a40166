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
    protected FileBindingControl model = null;
    protected boolean autoPositioning = false;

    public PaginatedBinding(FileBindingControl model) {
        this.model = model;
    }

    protected abstract void onClearCache();

    protected abstract void onContentChanged();

    protected abstract void onInitialized();

    public int removeRecords(int count, boolean fromStart) {
        int deleted = 0;
        int initialState = model.isSelectionParProgrammation() ? 1 : 0;
        model.setSelectionParProgrammation(true);
        try {
            for (int i = 0; i < count && model.getNbEnregAffiche() > 0; i++) {
                int index = fromStart ? 0 : model.getNbEnregAffiche() - 1;
                Integer pos = new Integer(model.getPositionHFEnreg(index));
                if (pos >= 0) {
                    releasePosition(pos);
                }
                model.supprimerEnreg(index);
                deleted++;
            }
        } finally {
            model.setSelectionParProgrammation(initialState != 0);
        }
        return deleted;
    }

    public abstract int queryRecords(Entity entity, String filter, boolean descending, int count);

    @Override
    public void release() {
        super.release();
        model = null;
    }

    protected void addRecord(int index, int count) {
        String string = displayedItem.getString();
        String str2 = null;
        if (memorizedItem != null)
            str2 = memorizedItem.getString();
        if (additionalItem != null) {
            WDObjet obj = additionalItem.getValeur();
            model.ajouterEnreg(string, str2, obj, index, count);
        } else {
            model.ajouterEnreg(string, str2, index, count);
        }
    }

    public void selectRecord(int index, int count, boolean isRecord) {
        if (model.isPositionnementDansFichierEnSelection()) {
            int fichierPosition = model.getPositionHFEnreg(index);
            if (fichierPosition >= 0)
                try {
                    source.goToRecord(fichierPosition, 2);
                } catch (WDException e) {
                    throw e;
                }
        }
    }

    public abstract void setSelectionState(int index, boolean selected, boolean notify);

    protected abstract void refreshView(boolean reset, boolean notify);


    public abstract boolean acceptValue(WDObjet value);

    @Override
    public boolean applyValue(String value) {
        boolean result = super.applyValue(value);
        if (result) {
            try {
                if (model.isExecCodeInit() && memorizedItem != null)
                    for (int i = 0; i < model.getNbEnregAffiche(); i++) {
                        int fichierPosition = model.getPositionHFEnreg(i);
                        if (fichierPosition != -1)
                            try {
                                source.goToRecord(fichierPosition, 2);
                                model.setValeurMemoriseeElement(i, memorizedItem.getValeur());
                            } catch (WDException e) {
                                throw e;
                            }
                    }
            } catch (WDException e) {
                throw e;
            }
        }
        return result;
    }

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
        try {
            if (index >= position && index < position + this.getPageEndIndex(this.hasMoreRecords()))
                return true;
        } catch (WDException e) {
            throw e;
        }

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
            try {
                model.initLiaisonFichier();
            } catch (WDException exception) {
                throw exception;
            }
        return result;
    }

    protected Object createElement(int index) {
        String st1 = getDisplayedText();
        String st2 = null;
        if (memorizedItem != null)
            st2 = memorizedItem.getString();
        return additionalItem != null ? model.creerElement(st1, st2, additionalItem.getValeur(), index) :
                model.creerElement(st1, st2, index);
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
        try {
            super.initRemplissage();
            if (source != null) {
                model.initLiaisonFichier();
                onLoadData();
            }
        } catch (WDException e) {
            throw e;
        }
    }

    protected int getFirstPosition() {
        return model.getPositionHFEnreg(0);
    }

    public abstract int getPageCount();

    protected abstract boolean hasMoreRecords();

    protected int getLastPosition() {
        return model.getPositionHFEnreg(model.getNbEnregAffiche() - 1);
    }

    public WDObjet getCurrentValue() {
        int currentIndex = ((ListControl) model).getIndiceElementCourant();
        boolean adjusting;
        try {
            adjusting = ((ListControl) model).isValeurEnAjustement();
        } catch (WDException e) {
            throw e;
        }
        if (!adjusting) {
            ColumnDef cellule;
            try {
                cellule = getColumnDef();
            } catch (WDException e) {
                throw e;
            }
            if (cellule != null) {
                if (currentIndex > 0) {
                    WDObjet elem = (WDObjet) getRecordAt(currentIndex - 1);
                    if (elem != null) {
                        try {
                            return elem.getValeurMemorisee();
                        } catch (WDException e) {
                            throw e;
                        }
                    }
                }

                return new WDChaine();
            }
        }

        WDEntier entier;
        if (currentIndex > 0) {
            try {

                entier = new WDEntier(currentIndex);
            } catch (WDException e) {
                throw e;
            }
        } else {
            entier = new WDEntier(-1);
        }

        return entier;
    }

    protected abstract void onLoadData();

    public abstract int getFirstVisibleIndex();

    protected int getRemainderColumns() {
        int remainderColumns = model.getNbMaxColonneVisible();
        int currentPageColumns = getRecordCount() % model.getNbMaxColonneVisible();
        return currentPageColumns != 0 ? currentPageColumns : remainderColumns;
    }
}
