package fr.pcsoft.wdjava.framework.utils;

import fr.pcsoft.wdjava.framework.file.StringUtils;

/**
 * Autre nom de {@link StringUtils}.
 */
public class StringHelper extends StringUtils
{
}
