package brateRel;

// interface declaring constants to be used
// in class loading
public interface Loader{
  String sourceName="Loader.nrx";
}
