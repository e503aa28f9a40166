/*
 * Holds one engine error, built by CursorCloser.close with code 73001 and two engine messages; the
 * class, method and function names stay empty and the line stays zero, since only the constructor
 * sets fields.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Dernière erreur HF du contexte : ce que renvoie HErreurInfo.
 */
public class ProjectState implements Cloneable
{
	private int code;
	private String message;
	private String detail;
	private String className = "";
	private String methodName = "";
	private String functionName = "";
	private int line;

	public ProjectState(int code, String message, String detail)
	{
		this.code = code;
		this.message = message;
		this.detail = detail;
	}

	public int getCode()
	{
		return code;
	}

	public String getMessageText()
	{
		return message;
	}

	public String getMessageDetail()
	{
		return detail;
	}

	public String getErrorDetails()
	{
		// After release, both parts are null, so this yields "null\nnull".
		return message + "\n" + detail;
	}

	public String getClassName()
	{
		return className;
	}

	public String getMethodName()
	{
		return methodName;
	}

	public String getFunctionName()
	{
		return functionName;
	}

	public int getLine()
	{
		return line;
	}

	public ProjectState copy()
	{
		try
		{
			// A field-by-field copy; the class is Cloneable, so the fallback is not reached.
			return (ProjectState) clone();
		}
		catch (CloneNotSupportedException e)
		{
			return this;
		}
	}

	public void release()
	{
		message = null;
		detail = null;
	}
}
