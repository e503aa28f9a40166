package fr.pcsoft.wdjava.framework.file;

import java.util.concurrent.Callable;

/**
 * Runnable retournant un résultat.
 * 
 * @param <T> le type du résultat
 */
public abstract class ResultTask<T> implements Runnable, Callable<T> {
  /**
   * Résultat du callable
   */
  private T result = null;

  /**
   * Exception intercepté dans le call
   */
  private Exception error = null;

  /**
   * Affecte le résultat
   * 
   * @param r le résultat
   */
  private final void setResult(T r) {
    result = r;
  }

  /**
   * Retourne le résultat du callable
   * 
   * @return le résultat du callable
   * @throws Exception l'exception interceptée lors de l'appel
   */
  public final T getResult() throws Exception {
    if (error != null) {
      throw error;
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void run() {
    try {
      setResult(call());
    } catch (Exception e) {
      error = e;
    }
  }

}
