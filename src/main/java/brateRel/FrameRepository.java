package brateRel;

import java.awt.Frame;

public class FrameRepository extends Repository
{
  protected static Frame mainFrame;
  
  private final static java.lang.String $0="FrameRepository.nrx";
  
  public static Frame getMainFrame()
  {
    return mainFrame;
  }
  
  public static void setMainFrame(Frame mainFrame)
  {
    FrameRepository.mainFrame = mainFrame;
  }
  
  /* This private constructor should eliminate attempts to instantiate
   * this class.
   */
  private FrameRepository()
  {
  }  
}
