package pl.quadetec.ipla.Utils;

/**
 * Klasa służąca do ograniczania wykonywania pewnych zadań w przedziale <tt>< 0, intervalMillis ></tt>.
 */
public class RateLimiter
{
    /**
     * Starts at 0, so the first call passes.
     */
    private long lastTimeMillis;
    private long intervalMillis;

    /**
     * Konstruktor tworzący instancję ograniczacza.
     *
     * @param intervalMillis minimalny odstęp między zdarzeniami w milisekundach.
     */
    public RateLimiter(long intervalMillis)
    {
        this.intervalMillis = intervalMillis;
    }

    /**
     * Próba przejścia dalej jeśli minął przynajmniej zadany interwał czasowy.
     *
     * @return <tt>true</tt> jeżeli zadanie jest uprawnione do przejścia dalej.
     */
    public boolean tryAcquire()
    {
        // Passes only when strictly more than intervalMillis has elapsed. With interval 1000 and
        // last 5000, the call fails at 6000 and passes at 6001.
        if(System.currentTimeMillis() - lastTimeMillis > intervalMillis)
        {
            // The clock is read again, so the stored time can be slightly later than the one
            // compared.
            lastTimeMillis = System.currentTimeMillis();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Wykonanie na żądanie kolejnego przekroczenia bramki, tak jak {@link #tryAcquire()}, bez zwracania wyniku.
     */
    public void acquire()
    {
        // Updates lastTimeMillis only when the gate passes.
        tryAcquire();
    }

    /**
     * Sprawdza czy bramka jest zamknięta. Jeżeli nie, to aktualizuje licznik. W przeciwnym razie nie zmienia stanu.
     * Do ponownego otwarcia potrzebna jest odpowiednia ilość czasu.
     *
     * @return <tt>true</tt> jeżeli zadanie jest zablokowane do przepuszczenia.
     */
    public boolean isThrottled()
    {
        boolean isThrottled;
        // This boundary is the opposite of tryAcquire: exactly intervalMillis elapsed counts as
        // open here. At 6000 in the example above, this returns false and resets the time.
        if(System.currentTimeMillis() - lastTimeMillis < intervalMillis)
        {
            // zaburtowane, nie aktualizujemy czasu
            isThrottled = true;
        }
        else
        {
            // odblokowane, aktualizujemy czas
            lastTimeMillis = System.currentTimeMillis();
            isThrottled = false;
        }

        return isThrottled;
    }

}
