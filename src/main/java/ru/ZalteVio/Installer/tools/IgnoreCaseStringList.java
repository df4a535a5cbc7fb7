package ru.ZalteVio.Installer.tools;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Список строк, поиск в котором не учитывает регистр.
 */
public class IgnoreCaseStringList extends ArrayList {

    public IgnoreCaseStringList(Collection strings) {
        super(strings);
    }

    /**
     * The index of the first entry equal to the given string, ignoring case, or -1; get(index)
     * then gives the entry as listed, e.g. "jcsp" finds "JCSP".
     */
    @Override
    public int indexOf(Object o) {
        for (int i = 0; i < size(); i++) {
            if (((String) get(i)).equalsIgnoreCase((String) o)) {
                return i;
            }
        }
        return -1;
    }
}
