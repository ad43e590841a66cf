package pl.quadetec.ipla.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils
{
    public static boolean isEmpty(List list)
    {
        return list == null || list.size() == 0;
    }

    /**
     * Returns a new list. Null input gives null, whereas skip and take give an empty list.
     */
    public static <T> List<T> reversed(List<T> list)
    {
        if(list == null)
        {
            return null;
        }
        List<T> reversed = new ArrayList<T>();
        for (int i = list.size() - 1; i >= 0; i--)
        {
            reversed.add(list.get(i));
        }

        return reversed;
    }

    /**
     * Pominięcie przekazanej liczby elementów. Jeżeli lista jest krótka niż przekazana liczba pomijanych to lista wynikowa jest pusta.
     * Jeżeli @param elementsCount jest mniejsze niż zero to zwraca całą listę.
     *
     * @param sourceList lista źródłowa,
     * @param elementsCount liczba pierwszych elementów do pominięcia,
     * @param <T> określenie typu danych przechowywanych na liście,
     * @return odpowiedni podzbiór elementów.
     */
    public static <T> List<T> skip(List<T> sourceList, int elementsCount)
    {
        List<T> finalList = new ArrayList<>();
        if(null == sourceList)
        {
            return finalList;
        }

        // A negative count returns the source list itself, not a copy.
        if(elementsCount < 0)
        {
            return sourceList;
        }

        // A count equal to the size empties the list through the loop. For example, skipping 3
        // from [a,b,c] gives [].
        if(elementsCount > sourceList.size())
        {
            return finalList;
        }

        int skipped = 0;
        for(T elem : sourceList)
        {
            if (skipped >= elementsCount)
            {
                finalList.add(elem);
            }
            else
            {
                skipped ++;
            }
        }

        return finalList;
    }

    /**
     * Pobranie żądanej liczby elementów. Jeżeli lista jest krótka niż przekazana liczba pobieranych to lista wynikowa jest pusta.
     * Jeżeli @param elementsCount jest mniejsze niż zero to zwraca cała listę.
     *
     * @param sourceList lista źródłowa,
     * @param elementsCount liczba pierwszych elementów do pobrania,
     * @param <T> określenie typu danych przechowywanych na liście,
     * @return odpowiedni podzbiór elementów.
     */
    public static <T> List<T> take(List<T> sourceList, int elementsCount)
    {
        List<T> finalList = new ArrayList<>();
        if(null == sourceList)
        {
            return finalList;
        }

        if(elementsCount < 0)
        {
            return sourceList;
        }

        // A count above the size gives an empty list, not the whole list: take([a,b],3) gives [],
        // and take([a,b],2) gives [a,b].
        if(elementsCount > sourceList.size())
        {
            return finalList;
        }

        int taken = 0;
        for(T elem : sourceList)
        {
            if (taken < elementsCount)
            {
                finalList.add(elem);
                taken ++;
            }
        }

        return finalList;
    }

}
