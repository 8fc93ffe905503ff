/*
 * Tracks nested compilations by the stamp of the event that started them. startCompilation refuses
 * a repeated stamp. setCompilationResult keeps the highest result reported so far, and
 * getCompilationResult returns it only for the current stamp. For example, after start(100),
 * set(100,2) and set(100,1), get(100) is 2 and get(99) is 0.
 */
package brateRel;

/**
 * This class globally manages the compilation stamps and return codes.
 */

public class CompilationRepository extends Repository {
  
/**
 * Stamp of the last CommandEvent sent to perform a compilation.
 */
  protected static long current;
/**
 * Result of the last compilation launched (max value for all nested compilations).
 */
  protected static int compilationResult;
	private static final String sourceFileName = "CompilationRepository.nrx";
  
/**
 * Indicate that a new compilation has started.
 *
 *	@param	when	The Stamp
 *	@return False if a compilation with the same stamp has already started.
 */
  public static boolean startCompilation(long when) {
    // A repeated stamp means this compilation is already running, so the caller should not start
    // it again; a new stamp starts again from result 0.
    if(when==current)return(false);
    current=when;
    compilationResult=0;
    return(true);
  }
/**
 * Set the compilation result.
 *
 *	@param	when	The Stamp
 *	@param	result	The Result
 */
  public static void setCompilationResult(long when,int result) {
    // Keeps the maximum, so a later lower return code never hides an earlier higher one.
    if(result>compilationResult)compilationResult=result;
    if(when!=current)current=when;
  }
/**
 * Get the compilation result.
 *
 *	@param	when	The Stamp
 *	@return The current Result
 */
  public static int getCompilationResult(long when) {
    // A stamp other than the current one always reads as 0.
    if(when!=current)return(0);
    return(compilationResult);
  }
/**
 * Disable class instantiation.
 */
  private CompilationRepository() {
  }
}
