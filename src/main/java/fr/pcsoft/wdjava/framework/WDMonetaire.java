/*
 * Exact decimal money value held in a BigDecimal that starts at zero. Numeric views derive from
 * it, the text drops trailing zeros, and opPlus adds exactly, always returning a WDMonetaire.
 */
package fr.pcsoft.wdjava.framework;

import java.math.BigDecimal;

/**
 * Monétaire (décimal exact).
 */
public class WDMonetaire extends WDObjet
{
    protected BigDecimal m_valeur = BigDecimal.ZERO;

    public WDMonetaire()
    {
    }

    public WDMonetaire(String valeur)
    {
        // The text is wrapped in a WDChaineU by WDObjet.setValeur(String) and read through its
        // getMonetaire.
        setValeur(valeur);
    }

    @Override
    public int getTypeVar()
    {
        return 10;
    }

    @Override
    public String getString()
    {
        // stripTrailingZeros turns 12.50 into 12.5, and toPlainString keeps 100 from printing as
        // "1E+2".
        return getMonetaire().stripTrailingZeros().toPlainString();
    }

    @Override
    public int getInt()
    {
        // Drops the fraction, e.g. 12.99 gives 12.
        return getMonetaire().intValue();
    }

    @Override
    public long getLong()
    {
        return getMonetaire().longValue();
    }

    @Override
    public double getDouble()
    {
        return getMonetaire().doubleValue();
    }

    @Override
    public BigDecimal getMonetaire()
    {
        return m_valeur;
    }

    @Override
    public boolean getBoolean()
    {
        // signum ignores scale, so 0.00 is false.
        return getMonetaire().signum() != 0;
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        // A non-monetary source comes through its getMonetaire; the WDObjet default goes via
        // BigDecimal.valueOf(double), e.g. 0.1 gives 0.1.
        m_valeur = valeur.getMonetaire();
    }

    @Override
    public boolean isNumerique()
    {
        return true;
    }

    @Override
    public WDObjet opPlus(WDObjet valeur)
    {
        WDMonetaire res = new WDMonetaire();
        // The operand of any type is read through getMonetaire; unlike WDEntier.opPlus the result
        // is never real.
        res.m_valeur = getMonetaire().add(valeur.getMonetaire());
        return res;
    }
}
