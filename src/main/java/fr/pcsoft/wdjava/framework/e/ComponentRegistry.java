/*
 * Marks the start of a named framework function on the current call context through static
 * callFunction overloads, and raises an error through WDErreurManager when a flag or version check
 * fails. Each instance also caches one Releasable component per class. Components are created the
 * first time getComponent asks for them: HFDataProvider through a static factory found by
 * reflection, and any other class through its public no-argument constructor. They are kept until
 * releaseAll releases each one and drops the map, and setHook can put an HFDataProvider in place
 * directly.
 */
package fr.pcsoft.wdjava.framework.e;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataProvider;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.HashMap;
import java.util.Iterator;

public class ComponentRegistry {
	/**
	 * Keys read by index in the methods below; each entry is built once by rch when the class
	 * loads.
	 */
	private static final String[] msgKeys = new String[] {
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch("")
	};

	/**
	 * Holds one instance per component class, keyed by that class; created with capacity 6 in the
	 * constructor and set to null by releaseAll.
	 */
	private HashMap<Class<? extends Releasable>, Releasable> components;

	public static WDContexte callFunction(String functionName) {
		return callFunction(functionName, true, false);
	}

	public static WDContexte callFunction(String functionName, int i) {
		// The int is a bit set of the FONC_ constants. For example 5 (1|4) turns on thread
		// protection and the widget-mode check but not the HyperFile flag, since 5 & 2 is 0.
		WDContexte currentContext = callFunction(functionName, (i & FONC_PROTEC_THREAD) > 0, (i & FONC_HYPER_FILE) > 0);

		// This check runs after the context has been notified, so the call is recorded even when
		// widget mode then raises the error.
		if ((i & FONC_INTERDIT_WIDGET) > 0 && WDAppManager.isModeWidget())
			WDErreurManager.throwError(new String[] { WDMSG.formatMessageNoArgs2(msgKeys[1]) });

		return currentContext;
	}

	public static WDContexte callFunction(String functionName, int i, int version) {
		WDContexte currentContext = callFunction(functionName, i);
		checkVersion(version);

		return currentContext;
	}

	public static WDContexte callFunction(String functionName, boolean flag) {
		return callFunction(functionName, flag, false);
	}

	/**
	 * Every other overload ends up here: it fetches the current context, tells it which function
	 * runs with which flags, and returns that same context.
	 */
	public static WDContexte callFunction(String functionName, boolean flag, boolean hyperFile) {
		WDContexte currentContext = WDAppelContexte.getContexte();
		currentContext.notifExecFoncWL(functionName, flag, hyperFile);
		return currentContext;
	}

	public static WDContexte callFunction(String functionName, boolean flag, boolean hyperFile, int i) {	
		WDContexte currentContext = callFunction(functionName, flag, hyperFile);
		checkVersion(i);

		return currentContext;
	}

	/**
	 * -1 means no version requirement; any other value must pass the project's compatibility check
	 * or an error is thrown.
	 */
	private static final void checkVersion(int version) {
		if (version != -1 && !WDProjet.getInstance().isVersionCompatible(version))
			WDErreurManager.throwError(new String[] { WDMSG.formatMessageNoArgs2(msgKeys[0]) });
	}

	/**
	 * Builds each key by XORing every character with one of five masks, picked by the index modulo
	 * 5, and interns the result so equal keys share one instance.
	 */
	private static String rch(String val) {
		char[] chars = toXorChars(val);

		int length = chars.length;
		for (int index = 0; index < length; index++) {
			int mod;
			byte mask = (byte) ((mod = index % 5) == 0 ? (byte) 30
					: mod == 1 ? (byte) 65
							: mod == 2 ? (byte) 26
									: mod == 3 ? (byte) 45 : (byte) 3);
			chars[index] ^= mask;
		}

		return new String(chars).intern();
	}

	/**
	 * A one-character input gets one extra XOR before rch applies its cyclic masks.
	 */
	private static char[] toXorChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1)
			chars[0] = (char) (chars[0] ^ 3);
		return chars;
	}

	/**
	 * Distinct powers of two, so they can be OR-ed into the int argument of callFunction and
	 * tested one by one.
	 */
	public static final int FONC_INTERDIT_WIDGET = 4;
	public static final int FONC_HYPER_FILE = 2;
	public static final int FONC_PROTEC_THREAD = 1;

	/**
	 * Returns the cached instance, or creates and caches one on the first request. If creation
	 * fails, the failure is logged and turned into an IllegalArgumentException. A null result is
	 * logged but not cached, so the next call tries again.
	 */
	public <T extends Releasable> T getComponent(Class<T> clazz) throws IllegalArgumentException {
		@SuppressWarnings("unchecked")
		T requiredComponent = (T) components.get(clazz);

		if (requiredComponent == null) {
			try {
				if (clazz == HFDataProvider.class) {
					// instanciation par réflexion via une méthode statique
					requiredComponent = (T) Class.forName(msgKeys[3]).getMethod("", boolean.class).invoke(null, true);
				} else {
					// Needs a public no-argument constructor; otherwise getConstructor throws and
					// the catch below reports it.
					requiredComponent = (T) clazz.getConstructor((Class<?>[]) null).newInstance((Object[]) null);
				}
			} catch (Exception ex) {
				DebugLog.logError(msgKeys[2] + clazz.getName(), ex);
				
				throw new IllegalArgumentException();
			}
			
			DebugLog.log(requiredComponent != null, msgKeys[2] + clazz.getName());

			if (requiredComponent != null) {
				components.put(clazz, requiredComponent);
			}
		}

		return requiredComponent;
	}

	/**
	 * Logs whether a provider was already registered, then replaces it, so later getComponent
	 * calls for HFDataProvider return this hook instead of creating one.
	 */
	public void setHook(HFDataProvider hook) {
		DebugLog.log(components.get(HFDataProvider.class) == null, msgKeys[4]);
		components.put(HFDataProvider.class, hook);
	}

	/**
	 * Calls release on each cached component, then empties and drops the map; a second call does
	 * nothing because of the null check.
	 */
	public void releaseAll() {
		if (components != null) {
			Iterator<Releasable> it = components.values().iterator();
			while (it.hasNext()) {
				Releasable releasable = it.next();
				releasable.release();
			}
			components.clear();
			components = null;
		}
	}

	/**
	 * Lookup only: unlike getComponent it never creates an instance, and it returns null for a
	 * class that is not cached.
	 */
	public <T extends Releasable> T findComponent(Class<T> clazz) throws IllegalArgumentException {
		@SuppressWarnings("unchecked")
		T requiredComponent = (T) components.get(clazz);
		return requiredComponent;
	}

	public ComponentRegistry() {
		super();
		components = new HashMap<Class<? extends Releasable>, Releasable>(6);
	}

}
