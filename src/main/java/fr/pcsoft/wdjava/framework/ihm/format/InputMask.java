package fr.pcsoft.wdjava.framework.ihm.format;

import java.util.Arrays;

public class InputMask
{

	// list of mask characters (kept sorted for the binary search).
	private final char maskChars[] = {
			'#',		// Any digit.
			'U',		// Any letter, checked as uppercase.
	};

	private final char escapeChar = '\'';

	private String rawMask;

	private String formattedText;

	private int cursorPosition;

	public InputMask()
	{
		rawMask = "";
		formattedText = "";
		cursorPosition = 0;
	}

	private char mapChar(char input, char mask)
	{
		char output;
		switch (mask)
		{
			case '#': // Numeric
				output = (Character.isDigit(input) ? input : 4);
				break;
			case 'U': // Letter, uppercase
				if (Character.isLetter(input))
				{
					input = Character.toUpperCase(input);
					output = input;
				}
				else
				{
					output = 4;
				}
				break;
			default:
				output = 4;
		}
		return output;
	}

	/**
	 * Return the formatted text.
	 * 
	 * @return Returns the text.
	 */
	public String getFormattedText()
	{
		return formattedText;
	}

	/**
	 * Fill a part of the form at startIndex using fillString. The length
	 * of the mask stays the same.
	 * 
	 * @param startIndex
	 *            start index.
	 * @param endIndex
	 *            end index.
	 * @param fillString
	 *            fill string.
	 */
	public void fillRange(int startIndex, int endIndex, String fillString)
	{
		int escape_count = 0;
		int maskLength = rawMask.length();
		int fillIndex;
		int maskIndex;
		char maskChar;
		char fillChar;
		// start from the current formatted text.
		StringBuffer formString = new StringBuffer(formattedText);

		/*
		 * walk through the mask string
		 */
		for (maskIndex = 0, fillIndex = 0; maskIndex < maskLength; maskIndex++)
		{
			maskChar = rawMask.charAt(maskIndex);
			/* Take care of escape char */
			if (Arrays.binarySearch(maskChars, maskChar) <= -1)
			{
				if (maskChar == escapeChar)
				{
					maskIndex++;
					escape_count++; // increase escape char number to shift the
									// string buffer index: If there is _'# in
									// the mask string '#',will be literal and
									// not a mask char, then the resulting
									// string must shift to the left.
				}
			}
			else
			{
				/* Mask char encountered, check if startIndex is reach */
				if (maskIndex >= startIndex)
				{
					if (fillIndex < fillString.length())
					{ /* string length is not reach yet */

						fillChar = mapChar(fillString.charAt(fillIndex), maskChar);
						if (fillChar == 4)
						{
							return; // wrong character, stop and doing nothing.
						}
						formString.setCharAt(maskIndex - escape_count, fillChar);
						fillIndex++;
					}
					else
					{ /* string length is reach */
						if (fillIndex >= endIndex)
						{
							break; // reached end index, do not process anything
									// else.
						}
						formString.setCharAt(maskIndex - escape_count, '_'); // set
																				// _
																				// for
																				// each
																				// remainig
																				// mask
																				// caracter
						fillIndex++;
					}
				}
			}
		}

		// generate the new edition form
		cursorPosition = Math.min(maskLength, fillString.length() + startIndex);
		formattedText = formString.toString();
	}

	/**
	 * Fill the form text input with a string.
	 * 
	 * @param fillString
	 *            the fillString.
	 */
	public void fill(String fillString)
	{
		fillRange(0, formattedText.length(), fillString);
	}

	/**
	 * Reset the form.
	 *  
	 */
	public void clear()
	{
		rawMask = null;
		formattedText = null; // remove text.
	}

	/**
	 * Set a new mask.
	 * 
	 * @param maskStr
	 *            mask string using caracters and format caracetrs.
	 */
	public void setMask(String maskStr)
	{
		this.rawMask = maskStr;
		int maskStringLength = maskStr.length();
		// create a new string to represent the mask.
		char maskChar;
		StringBuffer formString = new StringBuffer(maskStr.length());

		for (int i = 0; i < maskStringLength; i++)
		{
			maskChar = maskStr.charAt(i);
			if (Arrays.binarySearch(maskChars, maskChar) <= -1)
			{ // not found in mask char array
				if (maskChar == escapeChar)
				{ // check escapeChar ='
					i++;
					if (i < maskStringLength)
					{
						formString.append(maskStr.charAt(i));
					}
				}
				else
				{
					formString.append(maskChar);
				}
			}
			else
			{
				formString.append('_');
			}
		}
		formattedText = formString.toString(); // received a new mask set string
												// .
	}

	/**
	 * Return the position of the cursor after the last fill.
	 * 
	 * @return Returns the cursorPosition.
	 */
	public int getCursorPosition()
	{
		return cursorPosition;
	}

}
