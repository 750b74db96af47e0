/*
 * Declares an entry-point class whose constructor and main method are empty.
 */
package valtelin;

public class ValteLin 
{
    public ValteLin()
    {
    }

    public static void main(String[] args) 
    {
    }
}
