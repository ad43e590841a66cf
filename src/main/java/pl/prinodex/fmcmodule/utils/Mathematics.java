package pl.prinodex.fmcmodule.utils;

public class Mathematics {

  /**
   * calculate percent of progress
   * <b>VAR</b> (totalSteps)
   * e.g.
   * Mathematics.unitPercent(3, true) will return 25 ( 100 divides 3 + 1)
   *
   * @param totalSteps totalSteps Steps
   * @return percent value of each user steps
   */
  static float unitPercent(int totalSteps, boolean addOne) {
    // This is float division: (3, true) gives 100 / 4 = 25. Zero total steps without addOne gives
    // Infinity, not an exception.
    return 100 / (float) (totalSteps + (addOne ? 1 : 0));
  }

  /**
   * calculate percent of current step
   * <b>VAR</b> (currentStep)
   * e.g.
   * Mathematics.percentFor(3, true) will return 75 ( 100 divides 3 + 1, times 3)
   *
   * @return percent of current step
   */
  static float percentFor(int currentStep, boolean addOne) {
    // Divides by currentStep itself, giving 100·n/(n+1) with addOne. Without addOne, any nonzero
    // step gives 100 and step 0 gives NaN.
    return 100 / (float) (currentStep + (addOne ? 1 : 0)) * currentStep;
  }

}
