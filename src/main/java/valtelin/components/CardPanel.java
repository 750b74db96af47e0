package valtelin.components;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class CardPanel extends JPanel 
{
    private CardLayout cardLayout;
    private Map<String, Component> cardComponentMap = new HashMap<String,Component>();

    public CardPanel()
    {
        this(new CardLayout());
    }
    /**
    * Creates the panel using the given card layout.
    * @param cardLayout  Card layout manager
    */
    private CardPanel(CardLayout cardLayout)
    {
        // The same layout instance is handed to the superclass and kept here, so showCard drives
        // the layout that actually manages this panel's children.
        super(cardLayout);
        this.cardLayout = cardLayout;
    }
    /**
    * Add a component to the card panel and associate
    * it to the specified card Name.
    * @param cardName  Unique name that identifies the card to panel
    * @param comp  The component to add
    */
    public void addCard(String cardName, Component comp)
    {
        add(comp, cardName);
        // The name-to-component map is what lets removeCard find a card by name; reusing a name
        // leaves only the latest component reachable through it.
        cardComponentMap.put(cardName, comp);
    }
    /**
    * Remove the component associated with the specified card name.
    * @param cardName  Unique name that identifies the card to panel
    */
    public void removeCard(String cardName)
    {
        Component comp = cardComponentMap.get(cardName);

        // Names that were never added, or were already removed, are ignored.
        if (comp != null) {
                remove(comp);
                cardComponentMap.remove(cardName);
        }
    }
    /**
    * Show the component associated with the card name.
    * @param cardName  Unique name that identifies the card to panel 	
    */
    public void showCard(String cardName)
    {
        // CardLayout ignores names it does not know, leaving the current card showing.
        cardLayout.show(this, cardName);
    }

}
