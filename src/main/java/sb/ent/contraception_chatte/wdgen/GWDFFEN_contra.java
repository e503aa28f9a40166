/*
 * Builds one maximised, auto-scrolling screen of seven stacked text labels that give fixed advice
 * on the cat's heat cycle and its contraception, each text in three languages. creerChamps
 * constructs the label objects. initialiserObjet then sets the window's own properties,
 * initialises each label and registers it by name in declaration order, and ends with
 * terminerInitialisation. Each label is an inner class whose initialiserObjet ties it to the
 * enclosing window and sets a fixed position, size, text, font and frame. The nested activity
 * class gives the platform the window instance held in the project's static field rather than
 * building a new one.
 */
package sb.ent.contraception_chatte.wdgen;

import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

/**
 * Window holding seven public label fields. In this class they are assigned only in creerChamps,
 * so each stays null until that method has run.
 */
public class GWDFFEN_contra extends WDFenetre {
/**
 * Fields are declared in the same top-to-bottom order as the labels' vertical positions: 2, 36,
 * 345, 523, 819, 1000, 1292.
 */
public GWDLIB_SansNom1 mWD_LIB_SansNom1;
public GWDLIB_SansNom2 mWD_LIB_SansNom2;
public GWDLIB_SansNom3 mWD_LIB_SansNom3;
public GWDLIB_SansNom4 mWD_LIB_SansNom4;
public GWDLIB_SansNom5 mWD_LIB_SansNom5;
public GWDLIB_SansNom6 mWD_LIB_SansNom6;
public GWDLIB_SansNom7 mWD_LIB_SansNom7;
/**
 * Activity wrapper through which the platform reaches this window. It builds no window of its own,
 * and it is static, so it holds no reference to any GWDFFEN_contra instance.
 */
public static class WDActiviteFenetre extends WDActivite
{
@Override
protected WDFenetre getFenetre()
{
// Reads the project's static field on every call, so each activity of this class gets the same
// shared window object, whatever that field holds at the time.
return GWDPcontraception_chatte.ms_Project.mWD_FEN_contra;
}
}

/**
 * Because the label classes are inner classes, each label built here is bound to this window
 * instance. Its initialiserObjet later reaches that instance through GWDFFEN_contra.this.
 */
@Override
protected void creerChamps()
{
mWD_LIB_SansNom1 = new GWDLIB_SansNom1();
mWD_LIB_SansNom2 = new GWDLIB_SansNom2();
mWD_LIB_SansNom3 = new GWDLIB_SansNom3();
mWD_LIB_SansNom4 = new GWDLIB_SansNom4();
mWD_LIB_SansNom5 = new GWDLIB_SansNom5();
mWD_LIB_SansNom6 = new GWDLIB_SansNom6();
mWD_LIB_SansNom7 = new GWDLIB_SansNom7();
}

/**
 * Order matters here. The window's own properties come first, then each label is initialised and
 * added, and terminerInitialisation comes last. Every label field is dereferenced in this method,
 * so creerChamps must have run before it, or these calls throw NullPointerException.
 */
@Override
public void initialiserObjet()
{
	// Fixed identifier and checksum for the window. Each label class sets its own distinct pair in
	// the same way.
	setQuid(2386864818569390799L);
	setChecksum("668178568");
	setNom("FEN_contra");
	setType(1);
	setMenuContextuelSysteme();
	// Each multilingual call takes three variants, in the French, English and Spanish order that
	// the label texts below show. For the window's note, title and background image, all three are
	// identical.
	setNote(WDChaineMultilangue.getString("", "", ""));
	setCouleur(0);
	setCouleurFond(16777215);
	setPositionInitiale(0, 0);
	// Initial size 427 by 1629 holds all the labels. Each spans x 2 to 425 (2 plus width 423), and
	// the lowest ends at y 1614 (1292 plus 322).
	setTailleInitiale(427, 1629);
	setTitre(WDChaineMultilangue.getString("", "", ""));
	setTailleMin(-1, -1);
	// Window size is capped at 20000 in each direction, while every label below uses
	// Integer.MAX_VALUE as its cap.
	setTailleMax(20000, 20000);
	setVisibleInitial(true);
	setPersistant(true);
	setGFI(true);
	setAnimationFenetre(0);
	setImageFond(WDChaineMultilangue.getString("", "", ""), 4, 0, 1);
	// Calls the empty override further down, so no handlers are attached to the window itself.
	activerEcoute();
	// Each label is initialised before it is added. The string key passed to ajouter matches the
	// name the label gives itself through setNom, so the registered key and the label's own name
	// stay the same.
	mWD_LIB_SansNom1.initialiserObjet();
	ajouter("LIB_SansNom1",mWD_LIB_SansNom1);
	mWD_LIB_SansNom2.initialiserObjet();
	ajouter("LIB_SansNom2",mWD_LIB_SansNom2);
	mWD_LIB_SansNom3.initialiserObjet();
	ajouter("LIB_SansNom3",mWD_LIB_SansNom3);
	mWD_LIB_SansNom4.initialiserObjet();
	ajouter("LIB_SansNom4",mWD_LIB_SansNom4);
	mWD_LIB_SansNom5.initialiserObjet();
	ajouter("LIB_SansNom5",mWD_LIB_SansNom5);
	mWD_LIB_SansNom6.initialiserObjet();
	ajouter("LIB_SansNom6",mWD_LIB_SansNom6);
	mWD_LIB_SansNom7.initialiserObjet();
	ajouter("LIB_SansNom7",mWD_LIB_SansNom7);
	// Comes after all seven labels have been added, so the window finishes its setup with its full
	// set of child labels.
	terminerInitialisation();
}

/**
 * Left empty, so the call made during initialiserObjet registers nothing for the window.
 */
@Override
public void activerEcoute()
{
}

/**
 * Constant flags: maximised, with title bar and system bar, automatic scrollbars and no action
 * bar. Each method returns the same value on every call.
 */
@Override
public boolean isMaximisee()
{
	return true;
}

@Override
public boolean isAvecBarreDeTitre()
{
	return true;
}

@Override
public boolean isAvecBarreSysteme()
{
	return true;
}

/**
 * Returns true. With content 1629 tall, this is the flag that governs automatic scrollbars for
 * reaching the lower labels.
 */
@Override
public boolean isAvecAscenseurAuto()
{
	return true;
}

@Override
public boolean isAvecActionBar()
{
	return false;
}

/**
 * Returns the same fixed template name string on every call, with no dependence on window state.
 */
@Override
public String getNomGabarit()
{
	return "170 ActivAndroid 4-HoloLight";
}

/**
 * Title label, 32 tall at y 2. It is the only label whose font size argument is -9.0; all the
 * others pass -8.0.
 */
class GWDLIB_SansNom1 extends WDLibelle
{
/**
 * Adds nothing to the superclass. Each of the seven label classes repeats this same pass-through
 * override.
 */
@Override
public void initialiserSousObjets()
{
	super.initialiserSousObjets();
}

@Override
public void initialiserObjet()
{
	// Keep this call first. Every setter below follows it, and terminerInitialisation closes the
	// sequence, the same order the window itself uses.
	super.initialiserObjet();
	// Binds the label to the outer window instance captured when creerChamps constructed it. This
	// only works because the class is an inner, not static, class.
	setFenetre(GWDFFEN_contra.this.getWDFenetreThis());
	// Identifier and checksum are distinct per label, like the window's own pair.
	setQuid(2386864887294453788L);
	setChecksum("657049196");
	setNom("LIB_SansNom1");
	setType(3);
	setTypeSaisie(0);
	setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
	// The three arguments are the French, English and Spanish texts. Across the seven label
	// classes, only this text, identifier, checksum, name, position, height, anchoring, altitude
	// and font size differ.
	setLibelle(WDChaineMultilangue.getString("Le cycle sexuel de la chatte et sa contraception", "The sexual cycle of the cat and contraception", "El ciclo sexual de la gata y la anticoncepci\u00f3n"));
	setNote(WDChaineMultilangue.getString("", "", ""));
	setEtatInitial(0);
	// y 2 plus height 32 ends at 34, leaving a 2-unit gap before the second label at y 36.
	setPositionInitiale(2, 2);
	setTailleInitiale(423, 32);
	setPlan(0);
	setCadrageHorizontal(0);
	setCadrageVertical(0);
	// Anchoring value 0, shared only with the fourth label. Labels 2, 3, 5, 6 and 7 pass 8.
	setAncrage(0);
	setTailleMin(0, 0);
	// Integer.MAX_VALUE in both directions places no practical upper limit on the label's size.
	setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
	setVisibleInitial(true);
	// Altitude rises by one per label, from 1 here to 7 on the last, following declaration order.
	setAltitude(1);
	setTauxAncrage(1000, 1000, 1000, 1000);
	setEllipse(0);
	setPresenceLibelle(true);
	// The font is created per label at this point rather than shared through a field, so each
	// label gets its own creerPolice result.
	setStyleLibelle(0, -1, creerPolice("Droid Sans", -9.0, 0), 3);
	setCadreExterieur(1, -1, 14540253, 6118749, 4, 4);
	// Calls this label's empty override, so no handlers are attached.
	activerEcoute();
	terminerInitialisation();
}

/**
 * Empty, like every activerEcoute override in this window.
 */
@Override
public void activerEcoute()
{
}

}

/**
 * Second label: the first block of body text, placed right under the title.
 */
class GWDLIB_SansNom2 extends WDLibelle
{
@Override
public void initialiserSousObjets()
{
	super.initialiserSousObjets();
}

@Override
public void initialiserObjet()
{
	// Same sequence as the title label: superclass setup, bind to the window, set properties, then
	// finish.
	super.initialiserObjet();
	setFenetre(GWDFFEN_contra.this.getWDFenetreThis());
	setQuid(2386865235189573142L);
	setChecksum("659817655");
	setNom("LIB_SansNom2");
	setType(3);
	setTypeSaisie(0);
	setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
	// The longest text so far, with embedded CRLF line breaks. The 307 height set below has to fit
	// whichever of the three variants is shown.
	setLibelle(WDChaineMultilangue.getString("Les chattes ont g\u00e9n\u00e9ralement leurs chaleurs de la fin de l'hiver \u00e0 la fin de l'\u00e9t\u00e9, cependant on peut les observer toute l'ann\u00e9e chez les chattes vivant en appartement.\r\n\r\nLes chaleurs durent g\u00e9n\u00e9ralement 9 \u00e0 12 jours et surviennent jusqu'\u00e0 8 fois dans l'ann\u00e9e toute la vie de la chatte, la dur\u00e9e et la fr\u00e9quence pouvant varier selon la race.\r\nPendant cette p\u00e9riode, on assiste \u00e0 des modifications comportementales : \r\nmiaulements rauques exacerb\u00e9s, postures caract\u00e9ristiques, la chatte se frotte contre ses ma\u00eetres, se roule sur les c\u00f4t\u00e9s et le dos et urine plus fr\u00e9quemment. Elle attire les m\u00e2les et accepte l'accouplement quelques jours apr\u00e8s le d\u00e9but des chaleurs.\r\n", "Cats usually have their heat of the late winter to late summer, however, can be observed throughout the year in cats living in an apartment.\r\n\r\nThe heat usually lasts 9-12 days and occur up to 8 times a year throughout the life of the cat, the duration and frequency may vary depending on the breed.\r\nDuring this period, we see behavioral changes:\r\nhoarse mewing exacerbated characteristic postures, pussy rubbing against his masters, rolls on the sides and back and urinates more frequently. It attracts males and accepts the coupling few days after the onset of heat.", "Los gatos por lo general tienen un calor de finales de invierno a finales de verano, sin embargo, se puede observar durante todo el a\u00f1o en los gatos que viven en un apartamento.\r\n\r\nEl calor suele durar 9-12 d\u00edas y se producen hasta 8 veces al a\u00f1o a lo largo de la vida del gato, la duraci\u00f3n y la frecuencia puede variar dependiendo de la raza.\r\nDurante este per\u00edodo, vemos cambios en el comportamiento:\r\nmaullido ronco exacerbado posturas caracter\u00edsticas, co\u00f1o frotando contra sus amos, los rollos a los costados y la espalda y orine con m\u00e1s frecuencia. Se atrae a los machos y acepta los d\u00edas de acoplamiento pocos despu\u00e9s de la aparici\u00f3n de calor."));
	setNote(WDChaineMultilangue.getString("", "", ""));
	setEtatInitial(0);
	// y 36 plus height 307 reaches 343, and the third label starts at 345.
	setPositionInitiale(2, 36);
	setTailleInitiale(423, 307);
	setPlan(0);
	setCadrageHorizontal(0);
	setCadrageVertical(0);
	// Anchoring value 8, as on labels 3, 5, 6 and 7.
	setAncrage(8);
	setTailleMin(0, 0);
	setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
	setVisibleInitial(true);
	// Altitude 2, one above the title.
	setAltitude(2);
	setTauxAncrage(1000, 1000, 1000, 1000);
	setEllipse(0);
	setPresenceLibelle(true);
	// Same font name as the title, but size argument -8.0, the value labels 2 to 7 all use.
	setStyleLibelle(0, -1, creerPolice("Droid Sans", -8.0, 0), 3);
	setCadreExterieur(1, -1, 14540253, 6118749, 4, 4);
	activerEcoute();
	terminerInitialisation();
}

@Override
public void activerEcoute()
{
}

}

/**
 * Third label, 193 tall at y 345, with the same frame and font settings as the second.
 */
class GWDLIB_SansNom3 extends WDLibelle
{
@Override
public void initialiserSousObjets()
{
	super.initialiserSousObjets();
}

@Override
public void initialiserObjet()
{
	super.initialiserObjet();
	setFenetre(GWDFFEN_contra.this.getWDFenetreThis());
	setQuid(2386865879437307265L);
	setChecksum("662457528");
	setNom("LIB_SansNom3");
	setType(3);
	setTypeSaisie(0);
	setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
	// Three-language text in the same argument order, French first.
	setLibelle(WDChaineMultilangue.getString("C'est l'accouplement qui provoque l'ovulation, ce qui entra\u00eene tr\u00e8s souvent la gestation.\r\nApr\u00e8s les chaleurs, commence la phase de repos sexuel pendant laquelle la chatte a un comportement normal et refuse toute tentative d'accouplement. C'est pendant cette p\u00e9riode qu'il convient de d\u00e9marrer la contraception, apr\u00e8s s'\u00eatre assur\u00e9 de l'absence de saillie au moment des chaleurs.\r\n", "This is the coupling which causes ovulation, resulting often gestation.\r\nAfter the heat begins the sexual resting phase during which the cat has a normal behavior and rejects any attempt mating. It was during this period that he should start contraception, after ascertaining the absence at the time of mating heat.", "Este es el acoplamiento que causa la ovulaci\u00f3n, resultando a menudo gestaci\u00f3n.\r\nDespu\u00e9s de que el calor comienza la fase sexual de descanso durante el cual el gato tiene un comportamiento normal y rechaza cualquier intento de apareamiento. Fue durante este per\u00edodo que \u00e9l debe comenzar la anticoncepci\u00f3n, tras asegurarse de la ausencia en el momento de calor de acoplamiento."));
	setNote(WDChaineMultilangue.getString("", "", ""));
	setEtatInitial(0);
	setPositionInitiale(2, 345);
	setTailleInitiale(423, 193);
	setPlan(0);
	setCadrageHorizontal(0);
	setCadrageVertical(0);
	// Anchoring 8, matching the second label.
	setAncrage(8);
	setTailleMin(0, 0);
	setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
	setVisibleInitial(true);
	setAltitude(3);
	setTauxAncrage(1000, 1000, 1000, 1000);
	setEllipse(0);
	setPresenceLibelle(true);
	setStyleLibelle(0, -1, creerPolice("Droid Sans", -8.0, 0), 3);
	setCadreExterieur(1, -1, 14540253, 6118749, 4, 4);
	activerEcoute();
	terminerInitialisation();
}

@Override
public void activerEcoute()
{
}

}

/**
 * Fourth label, 281 tall at y 523.
 */
class GWDLIB_SansNom4 extends WDLibelle
{
@Override
public void initialiserSousObjets()
{
	super.initialiserSousObjets();
}

@Override
public void initialiserObjet()
{
	super.initialiserObjet();
	setFenetre(GWDFFEN_contra.this.getWDFenetreThis());
	setQuid(2386866351884869146L);
	setChecksum("663616959");
	setNom("LIB_SansNom4");
	setType(3);
	setTypeSaisie(0);
	setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
	// The French and Spanish variants end with a CRLF, while the English one does not, so their
	// rendered heights can differ slightly.
	setLibelle(WDChaineMultilangue.getString("Comment pr\u00e9venir les chaleurs ?\r\nIl suffit de lui donner une pilule contraceptive :\r\n\r\n    1 fois par semaine : Hebdo'pil\r\n    1 fois tous les 15 jours : M\u00e9g\u00e9pil chat\r\n\r\nM\u00e9g\u00e9pil chat est tr\u00e8s facile \u00e0 administrer : en effet, elle contient des ar\u00f4mes tr\u00e8s appr\u00e9ci\u00e9s par l'animal, (brevet d'app\u00e9tence n\u00b0 0641560) et sa forme sp\u00e9cifique oblongue la rend difficile \u00e0 recracher.\r\nAvant de donner la pilule, vous devez vous assurer de la bonne sant\u00e9 de votre chatte, du fait qu'elle soit pub\u00e8re (c'est \u00e0 dire qu'elle ait d\u00e9j\u00e0 eu des chaleurs) et qu'elle ne soit pas en chaleurs ou gestante.\r\n", "How to prevent heat?\r\nJust give him a pill:\r\n\r\n\u00a0\u00a0\u00a0\u00a0 1 time per week: Hebdo'pil\r\n\u00a0\u00a0\u00a0\u00a0 1 every 15 days: M\u00e9g\u00e9pil chat\r\n\r\nM\u00e9g\u00e9pil cat is very easy to administer: indeed, it contains flavorings appreciated by the animal (patent No. 0,641,560 appetite) and specific oblong shape makes it difficult to spit out.\r\nBefore giving the pill, you must ensure the health of your cat, as it is pubescent (ie it has already been heat) and it is not in heat or pregnant.", "C\u00f3mo evitar el calor?\r\nS\u00f3lo dale una p\u00edldora:\r\n\r\n\u00a0\u00a0\u00a0\u00a0 1 vez por semana: Hebdo'pil\r\n\u00a0\u00a0\u00a0\u00a0 1 cada 15 d\u00edas: M\u00e9g\u00e9pil de chat\r\n\r\nGato M\u00e9g\u00e9pil es muy f\u00e1cil de administrar: de hecho, contiene aromas apreciados por el animal (patente N \u00ba 0.641.560 apetito) y forma oblonga espec\u00edfica hace que sea dif\u00edcil para escupir.\r\nAntes de dar la p\u00edldora, debe velar por la salud de su gato, ya que es pubescente (es decir, que ya ha sido el calor) y que no est\u00e1 en celo o embarazada.\r\n"));
	setNote(WDChaineMultilangue.getString("", "", ""));
	setEtatInitial(0);
	// Starts at y 523. Adding height 281 gives 804, and the fifth label starts at 819.
	setPositionInitiale(2, 523);
	setTailleInitiale(423, 281);
	setPlan(0);
	setCadrageHorizontal(0);
	setCadrageVertical(0);
	// Anchoring 0, as on the title and unlike the other body labels.
	setAncrage(0);
	setTailleMin(0, 0);
	setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
	setVisibleInitial(true);
	setAltitude(4);
	setTauxAncrage(1000, 1000, 1000, 1000);
	setEllipse(0);
	setPresenceLibelle(true);
	setStyleLibelle(0, -1, creerPolice("Droid Sans", -8.0, 0), 3);
	setCadreExterieur(1, -1, 14540253, 6118749, 4, 4);
	activerEcoute();
	terminerInitialisation();
}

@Override
public void activerEcoute()
{
}

}

/**
 * Fifth label, 179 tall at y 819.
 */
class GWDLIB_SansNom5 extends WDLibelle
{
@Override
public void initialiserSousObjets()
{
	super.initialiserSousObjets();
}

@Override
public void initialiserObjet()
{
	super.initialiserObjet();
	setFenetre(GWDFFEN_contra.this.getWDFenetreThis());
	setQuid(2386868645399774085L);
	setChecksum("665986368");
	setNom("LIB_SansNom5");
	setType(3);
	setTypeSaisie(0);
	setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
	setLibelle(WDChaineMultilangue.getString("Comment stopper les chaleurs en cours ?\r\n \r\nL'interruption est d\u00e9conseill\u00e9e chez la chatte, elle peut entra\u00eener de graves probl\u00e8mes de sant\u00e9. Il est donc pr\u00e9f\u00e9rable d'intervenir entre les chaleurs, et de ne r\u00e9server l'interruption qu'au cas o\u00f9 vous seriez certains que les chaleurs datent de moins de 2 jours. Vous utiliserez alors Hebdo'pil, administr\u00e9e pendant 5 jours.\r\n", "How to stop being hot?\r\n\u00a0\r\nThe interruption is not recommended in the cat, it can cause serious health problems. It is therefore preferable to intervene between the heat, and not interrupting at book case you are certain that the heat are less than 2 days. Then you will Hebdo'pil administered for 5 days.", "C\u00f3mo dejar de ser caliente?\r\n\u00a0\r\nLa interrupci\u00f3n no se recomienda en el gato, que puede causar problemas de salud graves. Por tanto, es preferible intervenir entre el calor, y no interrumpir en caso de libro que est\u00e9 seguro de que el calor es menos de 2 d\u00edas. Entonces Hebdo'pil administrado durante 5 d\u00edas."));
	setNote(WDChaineMultilangue.getString("", "", ""));
	setEtatInitial(0);
	// 819 plus 179 gives 998, two units above the sixth label at 1000.
	setPositionInitiale(2, 819);
	setTailleInitiale(423, 179);
	setPlan(0);
	setCadrageHorizontal(0);
	setCadrageVertical(0);
	// Anchoring returns to 8 after the fourth label's 0.
	setAncrage(8);
	setTailleMin(0, 0);
	setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
	setVisibleInitial(true);
	setAltitude(5);
	setTauxAncrage(1000, 1000, 1000, 1000);
	setEllipse(0);
	setPresenceLibelle(true);
	setStyleLibelle(0, -1, creerPolice("Droid Sans", -8.0, 0), 3);
	setCadreExterieur(1, -1, 14540253, 6118749, 4, 4);
	activerEcoute();
	terminerInitialisation();
}

@Override
public void activerEcoute()
{
}

}

/**
 * Sixth label, 290 tall at y 1000.
 */
class GWDLIB_SansNom6 extends WDLibelle
{
@Override
public void initialiserSousObjets()
{
	super.initialiserSousObjets();
}

@Override
public void initialiserObjet()
{
	super.initialiserObjet();
	setFenetre(GWDFFEN_contra.this.getWDFenetreThis());
	setQuid(2386869246696383581L);
	setChecksum("667174564");
	setNom("LIB_SansNom6");
	setType(3);
	setTypeSaisie(0);
	setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
	setLibelle(WDChaineMultilangue.getString("Le saviez-vous ?\r\n \r\nApr\u00e8s une mise-bas, la chatte revient tr\u00e8s rapidement en chaleurs m\u00eame si elle allaite ses petits. Vous pouvez lui administrer Hebdo'pil (toutes les semaines) ou Meg\u00e9pil chat\u00ae (tous les 15 jours) en commen\u00e7ant 8 jours apr\u00e8s la mise-bas.\r\n\r\nChez la chatte comme chez la chienne, il est conseill\u00e9 au bout de 18 mois d'utilisation cons\u00e9cutifs de laisser passer un cycle sexuel puis de recommencer pendant 18 mois.\r\nIl n'existe pas de pilule pour l'avortement. \r\n\r\nSi vous ne souhaitez pas avoir de petits, consultez un v\u00e9t\u00e9rinaire.", "Did you know?\r\n\u00a0\r\nAfter parturition, the cat comes into heat very quickly even if she is nursing her young. You can give her Hebdo'pil (weekly) or chat Meg\u00e9pil \u00ae (every 15 days) starting 8 days after parturition.\r\n\r\nIn the cat as in the dog, it is recommended after 18 months of consecutive pass a sexual cycle and then again for 18 months.\r\nThere is no pill for abortion.\r\n\r\nIf you do not want to be small, consult a veterinarian.", "\u00bfSab\u00edas que?\r\n\u00a0\r\nDespu\u00e9s del parto, el gato entra en calor muy r\u00e1pidamente, incluso si ella est\u00e1 amamantando a su cr\u00eda. Usted puede dar su Hebdo'pil (semanal) o chat Meg\u00e9pil \u00ae (cada 15 d\u00edas) a partir de 8 d\u00edas despu\u00e9s del parto.\r\n\r\nEn el gato como en el perro, se recomienda despu\u00e9s de 18 meses de pase consecutivo un ciclo sexual y de nuevo durante 18 meses.\r\nNo hay una p\u00edldora para el aborto.\r\n\r\nSi no quieres ser peque\u00f1o, consulte a un veterinario."));
	setNote(WDChaineMultilangue.getString("", "", ""));
	setEtatInitial(0);
	// 1000 plus 290 reaches 1290, two units above the seventh label at 1292.
	setPositionInitiale(2, 1000);
	setTailleInitiale(423, 290);
	setPlan(0);
	setCadrageHorizontal(0);
	setCadrageVertical(0);
	setAncrage(8);
	setTailleMin(0, 0);
	setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
	setVisibleInitial(true);
	// Altitude 6, one below the last label.
	setAltitude(6);
	setTauxAncrage(1000, 1000, 1000, 1000);
	setEllipse(0);
	setPresenceLibelle(true);
	setStyleLibelle(0, -1, creerPolice("Droid Sans", -8.0, 0), 3);
	setCadreExterieur(1, -1, 14540253, 6118749, 4, 4);
	activerEcoute();
	terminerInitialisation();
}

@Override
public void activerEcoute()
{
}

}

/**
 * Seventh and lowest label, 322 tall at y 1292.
 */
class GWDLIB_SansNom7 extends WDLibelle
{
@Override
public void initialiserSousObjets()
{
	super.initialiserSousObjets();
}

@Override
public void initialiserObjet()
{
	super.initialiserObjet();
	setFenetre(GWDFFEN_contra.this.getWDFenetreThis());
	setQuid(2386869770683564262L);
	setChecksum("668345255");
	setNom("LIB_SansNom7");
	setType(3);
	setTypeSaisie(0);
	setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
	// The French text indents items with spaces and tab characters, while the English variant uses
	// non-breaking spaces, so the indentation can render differently per language.
	setLibelle(WDChaineMultilangue.getString("Comment lui administrer un comprim\u00e9 ?\r\n \r\nQuelques petites astuces pour faciliter l'administration d'un m\u00e9dicament \u00e0 son compagnon :\r\n   \tTout d'abord, maintenez fermement la t\u00eate de votre animal suffisamment haute en lui ouvrant bien la gueule. Introduisez directement le comprim\u00e9 dans l'arri\u00e8re gorge et faites d\u00e9glutir.\r\n   \tVous pouvez \u00e9galement cacher le comprim\u00e9 (entier, \u00e9cras\u00e9 ou dissout dans un peu d'eau ti\u00e8de) dans une boulette de viande ou de fromage.\r\n\r\n   \tLa prise est facilit\u00e9e avec des comprim\u00e9s app\u00e9tents tels que ceux de Meg\u00e9pil chat ou les sucres qui se prennent facilement", "How to administer a tablet?\r\n\u00a0\r\nSome tips to facilitate the administration of a drug to his companion:\r\n\u00a0\u00a0\u00a0 Firstly, hold head firmly your pet high enough by opening the mouth well. Insert the tablet directly into the back of the throat and make swallowing.\r\n\u00a0\u00a0\u00a0 You can also hide the tablet (whole, crushed or dissolved in a little warm water) in a ball of meat or cheese.\r\n\r\n\u00a0\u00a0\u00a0 The outlet is facilitated with palatable tablets such as those sugars or cat Meg\u00e9pil which take easily.", "\r\nC\u00f3mo administrar una tableta?\r\n \r\nAlgunos consejos para facilitar la administraci\u00f3n de un f\u00e1rmaco a su compa\u00f1ero:\r\n    En primer lugar, mantener la cabeza firme su mascota lo suficientemente alta, abriendo bien la boca. Introduzca la pastilla directamente en la parte posterior de la garganta y que la pueda tragar.\r\n    Tambi\u00e9n puede ocultar la tableta (enteros, aplastados o disueltos en un poco de agua tibia) en una bola de carne o queso.\r\n\r\n    La salida se facilita con las tabletas palatables como los az\u00facares o Meg\u00e9pil gato que tomar con facilidad."));
	setNote(WDChaineMultilangue.getString("", "", ""));
	setEtatInitial(0);
	// 1292 plus 322 ends at 1614, 15 units inside the window's initial height of 1629.
	setPositionInitiale(2, 1292);
	setTailleInitiale(423, 322);
	setPlan(0);
	setCadrageHorizontal(0);
	setCadrageVertical(0);
	setAncrage(8);
	setTailleMin(0, 0);
	setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
	setVisibleInitial(true);
	// Highest altitude of the seven, 7.
	setAltitude(7);
	setTauxAncrage(1000, 1000, 1000, 1000);
	setEllipse(0);
	setPresenceLibelle(true);
	setStyleLibelle(0, -1, creerPolice("Droid Sans", -8.0, 0), 3);
	setCadreExterieur(1, -1, 14540253, 6118749, 4, 4);
	activerEcoute();
	// Finishes this label's setup; the window's own ajouter call for it follows right after in the
	// window's initialiserObjet.
	terminerInitialisation();
}

/**
 * Empty, like every other activerEcoute override here, so none of the seven labels registers a
 * handler in this code.
 */
@Override
public void activerEcoute()
{
}

}

}
