/*
 * Base for read-only random-access lists: equality, hashing, searching, iteration, sublists and
 * reversal are all built on size() and get(int). Every mutator shown throws
 * UnsupportedOperationException. The factories return the shared EMPTY for zero length, and copyOf
 * also rejects null elements. All iterators come from listIterator(int), which hands out the
 * shared empty iterator v for any empty list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess
{
   /**
    * Shared iterator over EMPTY, returned by listIterator for every empty list so none is
    * allocated per call.
    */
   public static final np4 v;

   static
   {
      v = new np4( RegularImmutableList.EMPTY, 0 );
   }

   public ImmutableList( int i )
   {
      super( i );
   }

   /**
    * Zero length returns the shared EMPTY rather than a new list; otherwise data and length go to
    * RegularImmutableList unchanged.
    */
   public static RegularImmutableList n( Object[] data, int length )
   {
      if ( length == 0 )
      {
         return RegularImmutableList.EMPTY;
      }
      else
      {
         return new RegularImmutableList( data, length );
      }
   }

   public static RegularImmutableList copyOf( Object[] data )
   {
      if ( data.length == 0 )
      {
         return RegularImmutableList.EMPTY;
      }
      else
      {
         // Clones first, so later writes to the caller's array cannot reach the list.
         Object[] elements = data.clone();
         int length = elements.length;

         for ( int i = 0; i < length; ++i )
         {
            // A null element reports its index through Assertions.fail, and no list is returned;
            // e.g. a null at index 2 produces a message naming index 2.
            if ( elements[i] == null )
            {
               Assertions.fail( ByteBufferUtil.indexMessage( i, "at index " ) );
               return null;
            }
         }

         return n( elements, length );
      }
   }

   @Override
   public final void add( int index, Object object )
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll( int index, Collection iterable )
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public int b( Object[] array )
   {
      // Writes the elements into array starting at slot 0 and returns how many were written; array
      // must hold at least size() slots.
      int size = this.size();

      for ( int n = 0; n < size; ++n )
      {
         array[n] = this.get( n );
      }

      return size;
   }

   @Override
   public boolean contains( Object keys )
   {
      // Built on indexOf, so contains(null) is always false.
      return this.indexOf( keys ) >= 0;
   }

   @Override
   public final boolean equals( Object object )
   {
      if ( object == this )
      {
         return true;
      }
      else if ( object instanceof List )
      {
         List other = (List) object;
         int size = this.size();
         // A size mismatch decides the result before any element is compared.
         if ( size != other.size() )
         {
            return false;
         }
         else if ( other instanceof RandomAccess )
         {
            // Random-access lists are compared by index; any other List is walked with both
            // iterators in step below.
            for ( int i = 0; i < size; ++i )
            {
               if ( !ObjectComparisons.boxBytesKey( this.get( i ), other.get( i ) ) )
               {
                  return false;
               }
            }

            return true;
         }
         else
         {
            np4 ownIterator = this.listIterator( 0 );
            Iterator otherIterator = other.iterator();

            // Equal only if both iterators run out together; a mismatched element or the other
            // list ending first falls through to false.
            do
            {
               if ( !ownIterator.hasNext() )
               {
                  return !otherIterator.hasNext();
               }
            }
            while ( otherIterator.hasNext() && ObjectComparisons.boxBytesKey( ownIterator.next(), otherIterator.next() ) );

            return false;
         }
      }
      return false;
   }

   @Override
   public final u53 h()
   {
      return this.listIterator( 0 );
   }

   @Override
   public final int hashCode()
   {
      int size = this.size();
      int hash = 1;

      for ( int i = 0; i < size; ++i )
      {
         // Same formula as List.hashCode, e.g. elements hashing to 2 and 3 give (31*1+2)*31+3 =
         // 1026; elements are assumed non-null.
         hash = 31 * hash + this.get( i ).hashCode();
      }

      return hash;
   }

   @Override
   public int indexOf( Object keys )
   {
      // Null is never found, in line with copyOf refusing null elements.
      if ( keys == null )
      {
         return -1;
      }
      else
      {
         int size = this.size();

         for ( int i = 0; i < size; ++i )
         {
            if ( keys.equals( this.get( i ) ) )
            {
               return i;
            }
         }

         return -1;
      }
   }

   @Override
   public final Iterator iterator()
   {
      return this.listIterator( 0 );
   }

   public ImmutableList l()
   {
      // Lists of zero or one element are their own reverse; larger ones get a ReversedList view
      // over this list.
      if ( this.size() <= 1 )
      {
         return this;
      }
      else
      {
         return new ReversedList( this );
      }
   }

   @Override
   public int lastIndexOf( Object keys )
   {
      if ( keys == null )
      {
         return -1;
      }
      else
      {
         // Scans from the end, so the highest matching index is returned.
         for ( int i = this.size() - 1; i >= 0; --i )
         {
            if ( keys.equals( this.get( i ) ) )
            {
               return i;
            }
         }

         return -1;
      }
   }

   @Override
   public final ListIterator listIterator()
   {
      return this.listIterator( 0 );
   }

   @Override
   public ImmutableList subList( int startInclusive, int endExclusive )
   {
      ex.I( startInclusive, endExclusive, this.size() );
      // The full range returns this list, an empty range the shared EMPTY, anything else a SubList
      // view; e.g. subList(2, 5) gives a view of length 3 starting at 2.
      int length = endExclusive - startInclusive;
      if ( length == this.size() )
      {
         return this;
      }
      else if ( length == 0 )
      {
         return RegularImmutableList.EMPTY;
      }
      else
      {
         return new SubList( this, startInclusive, length );
      }
   }

   @Override
   public final np4 listIterator( int index )
   {
      int size = this.size();
      // index may equal size, placing the cursor after the last element; anything outside 0 to
      // size goes to Exceptions.raise.
      if ( index >= 0 && index <= size )
      {
         if ( this.isEmpty() )
         {
            return v;
         }
         else
         {
            return new np4( this, index );
         }
      }
      else
      {
         Exceptions.raise( ex.K( "index", index, size ) );
         return null;
      }
   }

   @Override
   public final Object remove( int index )
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object set( int index, Object object )
   {
      throw new UnsupportedOperationException();
   }
}
